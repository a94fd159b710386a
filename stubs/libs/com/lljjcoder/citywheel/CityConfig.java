/*
 * Stand-in for citypickerview 4.x's CityConfig: how the city picker looks (title bar texts,
 * colours "#RRGGBB" and sizes in sp, visible rows, dimmed background) and the province / city /
 * district it opens on. The picker always shows all three wheels and none wraps around, as the app
 * asks (PRO_CITY_DIS, every wheel non-cyclic), so those settings store nothing.
 */
package com.lljjcoder.citywheel;

public class CityConfig {

    /**
     * Only PRO_CITY_DIS exists here, while the library's enum also has PRO and PRO_CITY for
     * pickers with one or two wheels.
     */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private String title = "选择地区";
    private int titleTextSize = 18;
    private String titleTextColor = "#585858";
    private String titleBackgroundColor = "#E9E9E9";
    private String confirmText = "确定";
    private String confirmTextColor = "#0000FF";
    private int confirmTextSize = 16;
    private String cancelText = "取消";
    private String cancelTextColor = "#000000";
    private int cancelTextSize = 16;
    private boolean showBackground = true;
    private int visibleItems = 5;
    private String province = "";
    private String city = "";
    private String district = "";

    public String getTitle() { return title; }
    public int getTitleTextSize() { return titleTextSize; }
    public String getTitleTextColor() { return titleTextColor; }
    public String getTitleBackgroundColor() { return titleBackgroundColor; }
    public String getConfirmText() { return confirmText; }
    public String getConfirmTextColor() { return confirmTextColor; }
    public int getConfirmTextSize() { return confirmTextSize; }
    public String getCancelText() { return cancelText; }
    public String getCancelTextColor() { return cancelTextColor; }
    public int getCancelTextSize() { return cancelTextSize; }
    public boolean isShowBackground() { return showBackground; }
    public int getVisibleItems() { return visibleItems; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) { config.title = title; return this; }
        public Builder titleTextSize(int size) { config.titleTextSize = size; return this; }
        public Builder titleTextColor(String color) { config.titleTextColor = color; return this; }
        public Builder titleBackgroundColor(String color) { config.titleBackgroundColor = color; return this; }
        public Builder confirTextColor(String color) { config.confirmTextColor = color; return this; }
        public Builder confirmText(String text) { config.confirmText = text; return this; }
        public Builder confirmTextSize(int size) { config.confirmTextSize = size; return this; }
        public Builder cancelTextColor(String color) { config.cancelTextColor = color; return this; }
        public Builder cancelText(String text) { config.cancelText = text; return this; }
        public Builder cancelTextSize(int size) { config.cancelTextSize = size; return this; }
        /**
         * The library hides the city or district wheels for PRO or PRO_CITY; here the type is
         * dropped.
         */
        public Builder setCityWheelType(WheelType type) { return this; }
        public Builder showBackground(boolean show) { config.showBackground = show; return this; }
        public Builder visibleItemsCount(int count) { config.visibleItems = count; return this; }
        public Builder province(String province) { config.province = province; return this; }
        public Builder city(String city) { config.city = city; return this; }
        public Builder district(String district) { config.district = district; return this; }
        public Builder provinceCyclic(boolean cyclic) { return this; }
        public Builder cityCyclic(boolean cyclic) { return this; }
        public Builder districtCyclic(boolean cyclic) { return this; }

        public CityConfig build() {
            return config;
        }
    }
}
