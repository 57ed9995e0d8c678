// Stand-in for the video player SDK: the settings handed to NELivePlayer.init.
package com.netease.neliveplayer.sdk;

public class SDKConfig {

    public NELivePlayer.OnDataUploadListener dataUploadListener;
}
