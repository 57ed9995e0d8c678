/*
 * Bundles the image, text and layout views of one help-list row so the adapter finds them once and
 * reuses them when the row is recycled. The class only holds references and has no behaviour.
 */
package com.obvivio.modular.homepage.adp;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of one carschool_help_item row as CarSchool_HuDongAdapter keeps them.
 */
class ViewHolder {
    /**
     * The fields are package-private and are filled by the code that inflates the row. Each one
     * stays null until it is assigned.
     */
    ImageView carschool_hepl_iv_item_touxiang;
    TextView carschool_hepl_tv_item_name;
    TextView carschool_hepl_tv_item_time;
    TextView carschool_hepl_tv_item_title;
    TextView carschool_hepl_tv_item_zhengWen;
    ImageView carschool_hepl_iv_pinglu;
    TextView carschool_hepl_tv_pinglu;
    ImageView carschool_hepl_iv_chakan;
    TextView carschool_helptv_chakan;
    ImageView chaschool_help_iv_fenxiang;
    TextView chaschool_help_tv_fenxiang;
    TextView carschool_help_id;
    ImageView carschool_hepl_iv_item_photo;
    RelativeLayout carschool_hudong_fenxiang;
}
