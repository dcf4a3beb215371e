// Stand-in for the car-info service callback: the answer (a CarPlatform message) or an error number.
package map.android.baidu.carowner.carinfo.data;

import com.google.protobuf.micro.MessageMicro;

public interface CarInfoCallback {

    void onSuccess(int msgId, MessageMicro data);

    void onFailure(int errorNo);
}
