// Stand-in for the yintong pay SDK: a bank in its bank list.
package com.yintong.secure.model;

public class BankItem {
}
