/*
 * Lets coin lists read an id and a name from any implementing type.
 */
package com.dratelor.www.mycapital;

public interface CoinListInterface {
	int getCoinId();
	String getCoinName();
}
