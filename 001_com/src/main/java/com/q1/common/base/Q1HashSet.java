package com.q1.common.base;

import java.util.LinkedHashSet;

/** A hash set that iterates in insertion order. */
public class Q1HashSet<E> extends LinkedHashSet<E> {
}
