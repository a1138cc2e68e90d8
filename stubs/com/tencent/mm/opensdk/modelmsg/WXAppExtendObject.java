// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: an app's own data carried by a message.
package com.tencent.mm.opensdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
