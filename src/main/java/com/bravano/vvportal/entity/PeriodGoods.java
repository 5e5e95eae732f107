package com.bravano.vvportal.entity;

import java.io.Serializable;

/**
 * A purchased period of access to a book, sent with book_pay_success.
 */
public class PeriodGoods implements Serializable {
}
