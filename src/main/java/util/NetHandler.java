/*
 * Reassembles the chunked messages from HttpUtils.sendMsg for each what value and parses the full
 * text into a NetMsg. It either shows a toast for the error codes or forwards the NetMsg to the
 * receiver. The receiver is held weakly, and once it is gone all buffered chunks are dropped.
 */
package util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import bean.NetMsg;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NetHandler extends Handler {

    private WeakReference<IHandlerMessage> reference;
    private HashMap<String,StringBuilder> data;

    public NetHandler(IHandlerMessage handlerMessage){
        reference=new WeakReference<IHandlerMessage>(handlerMessage);
        data=new HashMap<>();
    }

    @Override
    public void handleMessage(Message msg) {
        IHandlerMessage handlerMessage=reference.get();
        if(handlerMessage==null){
            data.clear();
        }else{
            String key=""+msg.what;
            StringBuilder builder=data.get(key);
            // 分段消息未接收完整时先缓存
            if(msg.arg1!=msg.arg2){
                if(builder==null){
                    builder=new StringBuilder();
                    data.put(key,builder);
                }
                builder.append(msg.obj.toString());
            }else {
                String msgStr=msg.obj.toString();
                if(builder!=null) {
                    builder.append(msgStr);
                    data.remove(key);
                    msgStr = builder.toString();
                }
                NetMsg netMsg=NetMsg.parse(msgStr);
                // NOT_NET and DATA_EXCEPTION show the message text as a toast. Any other code goes
                // to the receiver together with the original what.
                switch (netMsg.getCode()) {
                    case HttpUtils.NOT_NET:
                        showHint(netMsg.getMsg());
                        break;
                    case HttpUtils.DATA_EXCEPTION:
                        showHint(netMsg.getMsg());
                        break;
                    default:
                        handlerMessage.handleMessage(msg.what, netMsg);
                        break;
                }
            }
        }
    }

    /**
     * Does nothing once the receiver has been collected.
     */
    public void showHint(String msg){
        if (reference.get() != null) {
            ToastUtil.showToast(reference.get().getContext(), msg);
        }
    }

    public interface IHandlerMessage{
        void handleMessage(int what, NetMsg netMsg);
        Context getContext();
    }
}
