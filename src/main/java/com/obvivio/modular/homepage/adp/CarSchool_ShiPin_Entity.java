package com.obvivio.modular.homepage.adp;

/**
 * One car-school video row: the same row as an interaction post.
 */
public class CarSchool_ShiPin_Entity extends CarSchool_HuDongEntity {
}
