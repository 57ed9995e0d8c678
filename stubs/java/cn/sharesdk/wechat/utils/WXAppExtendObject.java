// Stand-in for the share SDK's WeChat app-extend object: carries the extra info string.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
