package com.baidu.hicar.poi;

public interface ItemClickListener {
}
