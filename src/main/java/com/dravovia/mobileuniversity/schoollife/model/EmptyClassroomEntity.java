/*
 * Holds a response made of a code, a message and a list of rooms. Each room carries its JSMC
 * string and a list of IsOccupysEntity slots, and each slot pairs an SJ string with an int
 * isOccupy. The nested classes are static, so they can be built without an outer instance. No
 * field is checked, and unset lists stay null.
 */
package com.dravovia.mobileuniversity.schoollife.model;

import java.util.List;

/**
 * 查询空教室实体
 */
public class EmptyClassroomEntity {
    private String code;
    private String message;
    private List<DataListEntity> dataList;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDataList(List<DataListEntity> dataList) {
        this.dataList = dataList;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataListEntity> getDataList() {
        return dataList;
    }

    public static class DataListEntity {
        /**
         * 教室名称
         */
        private String JSMC;
        private List<IsOccupysEntity> isOccupys;

        public void setJSMC(String JSMC) {
            this.JSMC = JSMC;
        }

        public void setIsOccupys(List<IsOccupysEntity> isOccupys) {
            this.isOccupys = isOccupys;
        }

        public String getJSMC() {
            return JSMC;
        }

        public List<IsOccupysEntity> getIsOccupys() {
            return isOccupys;
        }

        public static class IsOccupysEntity {
            /**
             * 时间
             */
            private String SJ;
            /**
             * An int rather than a boolean, so any value, not only 0 or 1, is kept as given.
             */
            private int isOccupy;

            public void setSJ(String SJ) {
                this.SJ = SJ;
            }

            public void setIsOccupy(int isOccupy) {
                this.isOccupy = isOccupy;
            }

            public String getSJ() {
                return SJ;
            }

            public int getIsOccupy() {
                return isOccupy;
            }
        }
    }
}
