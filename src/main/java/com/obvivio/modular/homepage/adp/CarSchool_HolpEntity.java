package com.obvivio.modular.homepage.adp;

/**
 * One car-school help row: the same row as an interaction post.
 */
public class CarSchool_HolpEntity extends CarSchool_HuDongEntity {
}
