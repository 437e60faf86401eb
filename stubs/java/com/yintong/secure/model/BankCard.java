// Stand-in for the yintong pay SDK: a bank card (passed between its screens as an extra).
package com.yintong.secure.model;

import java.io.Serializable;

public class BankCard implements Serializable {
}
