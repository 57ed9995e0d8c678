package com.obvivio.modular.homepage.adp;

/**
 * One car-school knowledge row: the same row as an interaction post.
 */
public class CarSchool_ZhiShi_Item_Entity extends CarSchool_HuDongEntity {
}
