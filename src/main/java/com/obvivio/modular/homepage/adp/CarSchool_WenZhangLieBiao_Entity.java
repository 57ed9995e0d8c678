package com.obvivio.modular.homepage.adp;

/**
 * One car-school article list row: the same row as an interaction post.
 */
public class CarSchool_WenZhangLieBiao_Entity extends CarSchool_HuDongEntity {
}
