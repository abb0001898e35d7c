package com.dalrilix.common.model;

/**
 * The base of an entry that is typed by the kind of value it stands for.
 */
public class TypedEntry<T> {
}
