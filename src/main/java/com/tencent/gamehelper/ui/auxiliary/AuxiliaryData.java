/*
 * Holds small data types for the auxiliary screens: a wrapper around one on/off flag, a result
 * with an enabled switch and free-form extras, and a picture entry that pairs a name, id and
 * selection state with its HonorPicInfo.
 */
package com.tencent.gamehelper.ui.auxiliary;

import com.tencent.honor_img.HonorPicInfo;

import java.util.Map;
import java.util.Properties;

public class AuxiliaryData {
    public static class OpenFlag {
        boolean flag = false;

        public OpenFlag(boolean flag) {
            this.flag = flag;
        }
    }

    public static class ResultInfo {
        public boolean enabled;
        /**
         * Not initialised here, so code reading it must allow for null when nothing was assigned.
         */
        public Map<String, Object> extras;
    }

    /****************** helper ******************/

    public static void saveOpenState(String name , boolean open){
        Properties properties = new Properties();
        properties.put("isOpen" , open);
    }

    public static class HonorPicEntry {
        String picName; // 图片名称
        int picId; // 图片id
        boolean picSelected; // 图片是否选中
        HonorPicInfo picInfo;

        public HonorPicEntry(String picName, int picId, boolean picSelected, HonorPicInfo picInfo) {
            this.picName = picName;
            this.picId = picId;
            this.picSelected = picSelected;
            this.picInfo = picInfo;
        }
    }
}
