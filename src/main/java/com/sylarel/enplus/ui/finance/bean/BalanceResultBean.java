package com.sylarel.enplus.ui.finance.bean;

import java.io.Serializable;

public class BalanceResultBean implements Serializable {
}
