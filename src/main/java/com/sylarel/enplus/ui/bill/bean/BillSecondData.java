package com.sylarel.enplus.ui.bill.bean;

import java.io.Serializable;

public class BillSecondData implements Serializable {
}
