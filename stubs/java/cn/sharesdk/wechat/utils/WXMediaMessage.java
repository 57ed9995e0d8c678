// Stand-in for the share SDK's WeChat message: a holder for the shared media object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
