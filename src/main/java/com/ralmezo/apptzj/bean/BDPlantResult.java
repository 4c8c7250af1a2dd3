/*
 * The parsed classification answer: a list of candidates, each with a name and its encyclopedia
 * info. Field names match the JSON keys.
 */
package com.ralmezo.apptzj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of Baidu's plant / animal classification. A ResultDTO travels to PlantResultActivity in an Intent.
 */
public class BDPlantResult {
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    /**
     * Serializable so it can be written into an Intent. Its BaikeInfoDTO field must be
     * Serializable too, or writing it fails.
     */
    public static class ResultDTO implements Serializable {
        private String name;
        private BaikeInfoDTO baike_info;

        public String getName() {
            return name;
        }

        public BaikeInfoDTO getBaike_info() {
            return baike_info;
        }
    }

    public static class BaikeInfoDTO implements Serializable {
        private String description;
        private String image_url;
        private String baike_url;

        public String getDescription() {
            return description;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getBaike_url() {
            return baike_url;
        }
    }
}
