// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which needs the WeChat app: a message and the object it carries.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public interface IMediaObject {
    }

    public String description;
    public IMediaObject mediaObject;
}
