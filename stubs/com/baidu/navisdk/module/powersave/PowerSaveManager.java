package com.baidu.navisdk.module.powersave;

public class PowerSaveManager {
}
