package com.baidu.baidumaps.antitreat;

public class AntiTreatManager {
}
