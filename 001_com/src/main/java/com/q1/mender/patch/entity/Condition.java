package com.q1.mender.patch.entity;

/** One condition of a fetched patch: field, operator (1 contains / ==, 2 >= ...), value. */
public class Condition {
  public String field;
  public int operator;
  public String value;

  @Override
  public String toString() {
    return "Condition{field='" + field + "', operator=" + operator + ", value='" + value + "'}";
  }
}
