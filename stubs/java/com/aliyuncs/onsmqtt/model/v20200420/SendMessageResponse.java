// Stand-in for the unserved aliyun-java-sdk-onsmqtt (com.aliyun:aliyun-java-sdk-onsmqtt): only the members the project uses.
package com.aliyuncs.onsmqtt.model.v20200420;

import com.aliyuncs.AcsResponse;
import com.aliyuncs.transform.UnmarshallerContext;

/**
 * OnsMqtt (2020-04-20) SendMessage response: request id and the id of the sent message.
 */
public class SendMessageResponse extends AcsResponse {

    private String requestId;

    private String msgId;

    public String getRequestId() {
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getMsgId() {
        return this.msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public SendMessageResponse getInstance(UnmarshallerContext context) {
        setRequestId(context.stringValue("SendMessageResponse.RequestId"));
        setMsgId(context.stringValue("SendMessageResponse.MsgId"));
        return this;
    }
}
