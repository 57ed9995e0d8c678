/*
 * Wraps a Vercod string, an int code and a DataBean that lists CarCtrServiceStationBean groups,
 * each with a userExplain string and a list of ChildsBean records. The data is two lists deep:
 * getData().getCarCtrServiceStation().get(i).getChilds().get(j) reaches one ChildsBean. Each
 * ChildsBean holds ten strings, such as carSerName, carWorkNumber and carSerAdress. Every link in
 * that chain is null until its setter is called.
 */
package com.obvivio.bean;

import java.util.List;

public class RuncenterListBean {

    private String Vercod;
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
        private List<CarCtrServiceStationBean> CarCtrServiceStation;

        public List<CarCtrServiceStationBean> getCarCtrServiceStation() {
            return CarCtrServiceStation;
        }

        public void setCarCtrServiceStation(List<CarCtrServiceStationBean> CarCtrServiceStation) {
            this.CarCtrServiceStation = CarCtrServiceStation;
        }

        public static class CarCtrServiceStationBean {

            /**
             * Belongs to the group as a whole, beside its childs list, not to any single
             * ChildsBean.
             */
            private String userExplain;
            /**
             * The setter stores the reference without copying, so the group and any caller holding
             * the list share the same list.
             */
            private List<ChildsBean> childs;

            public String getUserExplain() {
                return userExplain;
            }

            public void setUserExplain(String userExplain) {
                this.userExplain = userExplain;
            }

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public void setChilds(List<ChildsBean> childs) {
                this.childs = childs;
            }

            /**
             * These fields use camel case, for example carSelKuCunMoney where LoginRunCenterBean
             * has carselkucunmoney. A copy between the two classes by property name therefore
             * needs case-insensitive matching or an explicit mapping.
             */
            public static class ChildsBean {

                private String carSerName;
                private String carWorkNumber;
                private String carSerAdress;
                private String carSerIn;
                private String carSelOut;
                private String carSelKuCun;
                /**
                 * Money values are Strings, so summing them over childs means parsing each one;
                 * Double.parseDouble throws a NullPointerException on an unset value.
                 */
                private String carSerInMoney;
                private String carSelMoney;
                private String carSelKuCunMoney;
                /**
                 * The only field without the car prefix; it is a String and reads null until set.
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

                public String getCarWorkNumber() {
                    return carWorkNumber;
                }

                public void setCarWorkNumber(String carWorkNumber) {
                    this.carWorkNumber = carWorkNumber;
                }

                public String getCarSerAdress() {
                    return carSerAdress;
                }

                public void setCarSerAdress(String carSerAdress) {
                    this.carSerAdress = carSerAdress;
                }

                public String getCarSerIn() {
                    return carSerIn;
                }

                public void setCarSerIn(String carSerIn) {
                    this.carSerIn = carSerIn;
                }

                public String getCarSelOut() {
                    return carSelOut;
                }

                public void setCarSelOut(String carSelOut) {
                    this.carSelOut = carSelOut;
                }

                public String getCarSelKuCun() {
                    return carSelKuCun;
                }

                public void setCarSelKuCun(String carSelKuCun) {
                    this.carSelKuCun = carSelKuCun;
                }

                public String getCarSerInMoney() {
                    return carSerInMoney;
                }

                public void setCarSerInMoney(String carSerInMoney) {
                    this.carSerInMoney = carSerInMoney;
                }

                public String getCarSelMoney() {
                    return carSelMoney;
                }

                public void setCarSelMoney(String carSelMoney) {
                    this.carSelMoney = carSelMoney;
                }

                public String getCarSelKuCunMoney() {
                    return carSelKuCunMoney;
                }

                public void setCarSelKuCunMoney(String carSelKuCunMoney) {
                    this.carSelKuCunMoney = carSelKuCunMoney;
                }
            }
        }
    }
}
