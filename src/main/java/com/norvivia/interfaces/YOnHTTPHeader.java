/*
 * Single-method hook that receives a FinalHttp instance to work on.
 */
package com.norvivia.interfaces;

import com.norvivia.annotation.YKeep;

import net.tsz.afinal.FinalHttp;

@YKeep
public interface YOnHTTPHeader {
	void onYHTTPHeader(FinalHttp http);
}
