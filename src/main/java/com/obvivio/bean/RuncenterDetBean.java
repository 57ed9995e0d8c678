/*
 * Wraps a Vercod string, an int code and a DataBean that holds a list of CarCenterDetailsBean.
 * Each CarCenterDetailsBean is a flat record of nineteen strings: id, carSerName, carSerTel,
 * carJifen and fifteen more whose names begin with car. Callers walk
 * getData().getCarCenterDetails() and read one record per element. No level is created
 * automatically, so a fresh bean returns null from getData, and a fresh DataBean returns null from
 * getCarCenterDetails.
 */
package com.obvivio.bean;

import java.util.List;

public class RuncenterDetBean {

    /**
     * The JavaBeans property name derived from getVercod is vercod, with a lower-case v, while the
     * field keeps its capital V.
     */
    private String Vercod;
    /**
     * An int here, so an unset value reads 0 and is compared with == rather than equals.
     */
    private int code;
    private DataBean data;

    public String getVercod() {
        return Vercod;
    }

    public void setVercod(String Vercod) {
        this.Vercod = Vercod;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored and returned without copying; the getter can return null, so loops over it need a
         * null check first.
         */
        private List<CarCenterDetailsBean> CarCenterDetails;

        public List<CarCenterDetailsBean> getCarCenterDetails() {
            return CarCenterDetails;
        }

        public void setCarCenterDetails(List<CarCenterDetailsBean> CarCenterDetails) {
            this.CarCenterDetails = CarCenterDetails;
        }

        /**
         * Static at both levels, so a record is built as new
         * RuncenterDetBean.DataBean.CarCenterDetailsBean() with no enclosing objects.
         */
        public static class CarCenterDetailsBean {

            /**
             * All nineteen fields are Strings, including the Money ones, so totals must be parsed
             * before any arithmetic; joining "12" and "3" with + gives "123", not 15.
             */
            private String carSerName;
            private String carSerTel;
            private String carJifen;
            private String carSerIn;
            private String carSerInMoney;
            private String carSelOut;
            private String carSelMoney;
            /**
             * The k in carSelkuOut is lower case, unlike the K in carSelKuIn and carSelKuCun; the
             * accessors copy each spelling, so any lookup by name must match that case exactly.
             */
            private String carSelkuOut;
            private String carSelKuIn;
            private String carYingshou;
            private String carZhifu;
            /**
             * carKuAllmoney uses a lower-case m, unlike carSerInMoney and the other Money fields,
             * and its accessors keep that spelling.
             */
            private String carKuAllmoney;
            private String carSelKuCun;
            private String carKuBj;
            private String carTaSel;
            private String carTaSelMoney;
            private String carYesSel;
            private String carYesSelMoney;
            /**
             * A String like the rest, so ids are compared with equals; an unset id is null.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCarSerName() {
                return carSerName;
            }

            public void setCarSerName(String carSerName) {
                this.carSerName = carSerName;
            }

            public String getCarSerTel() {
                return carSerTel;
            }

            public void setCarSerTel(String carSerTel) {
                this.carSerTel = carSerTel;
            }

            public String getCarJifen() {
                return carJifen;
            }

            public void setCarJifen(String carJifen) {
                this.carJifen = carJifen;
            }

            public String getCarSerIn() {
                return carSerIn;
            }

            public void setCarSerIn(String carSerIn) {
                this.carSerIn = carSerIn;
            }

            public String getCarSerInMoney() {
                return carSerInMoney;
            }

            public void setCarSerInMoney(String carSerInMoney) {
                this.carSerInMoney = carSerInMoney;
            }

            public String getCarSelOut() {
                return carSelOut;
            }

            public void setCarSelOut(String carSelOut) {
                this.carSelOut = carSelOut;
            }

            public String getCarSelMoney() {
                return carSelMoney;
            }

            public void setCarSelMoney(String carSelMoney) {
                this.carSelMoney = carSelMoney;
            }

            public String getCarSelkuOut() {
                return carSelkuOut;
            }

            public void setCarSelkuOut(String carSelkuOut) {
                this.carSelkuOut = carSelkuOut;
            }

            public String getCarSelKuIn() {
                return carSelKuIn;
            }

            public void setCarSelKuIn(String carSelKuIn) {
                this.carSelKuIn = carSelKuIn;
            }

            public String getCarYingshou() {
                return carYingshou;
            }

            public void setCarYingshou(String carYingshou) {
                this.carYingshou = carYingshou;
            }

            public String getCarZhifu() {
                return carZhifu;
            }

            public void setCarZhifu(String carZhifu) {
                this.carZhifu = carZhifu;
            }

            public String getCarKuAllmoney() {
                return carKuAllmoney;
            }

            public void setCarKuAllmoney(String carKuAllmoney) {
                this.carKuAllmoney = carKuAllmoney;
            }

            public String getCarSelKuCun() {
                return carSelKuCun;
            }

            public void setCarSelKuCun(String carSelKuCun) {
                this.carSelKuCun = carSelKuCun;
            }

            public String getCarKuBj() {
                return carKuBj;
            }

            public void setCarKuBj(String carKuBj) {
                this.carKuBj = carKuBj;
            }

            public String getCarTaSel() {
                return carTaSel;
            }

            public void setCarTaSel(String carTaSel) {
                this.carTaSel = carTaSel;
            }

            public String getCarTaSelMoney() {
                return carTaSelMoney;
            }

            public void setCarTaSelMoney(String carTaSelMoney) {
                this.carTaSelMoney = carTaSelMoney;
            }

            public String getCarYesSel() {
                return carYesSel;
            }

            public void setCarYesSel(String carYesSel) {
                this.carYesSel = carYesSel;
            }

            public String getCarYesSelMoney() {
                return carYesSelMoney;
            }

            public void setCarYesSelMoney(String carYesSelMoney) {
                this.carYesSelMoney = carYesSelMoney;
            }
        }
    }
}
