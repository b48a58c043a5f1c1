/*
 * Generic one-method callback that receives a single value of type T.
 */
package com.pridebex.jalsalin.utils;

public interface Callback<T> {

	void call(T arg);
}
