/*
 * Pulls the first KuangSugResponse out of a payload that ProtobufUtils splits into a list of
 * messages. It returns null when the list is null, holds no such message, or parsing throws.
 */
package com.baidu.baidumaps.poi.newpoi.home.suggest;

import com.baidu.entity.pb.KuangSugResponse;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;

public class SugResponseParser {
    public static KuangSugResponse parseSugResponse(byte[] data) {
        KuangSugResponse sugResponse = null;

        try {
            List<MessageMicro> bizList = ProtobufUtils.getMessageLiteList(data);
            if (bizList == null) {
                return sugResponse;
            }
            for (int i = 0; i < bizList.size(); i++) {
                // The first matching message wins, and any later ones are ignored.
                if (bizList.get(i) instanceof KuangSugResponse) {
                    sugResponse = (KuangSugResponse) bizList.get(i);
                    break;
                }
            }
        } catch (Exception e) {
            return sugResponse;
        }

        return sugResponse;
    }

}
