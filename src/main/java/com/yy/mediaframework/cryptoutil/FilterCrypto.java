package com.yy.mediaframework.cryptoutil;

/**
 * Base of the cryptos that filter data on its way to or from a file.
 */
public abstract class FilterCrypto implements Crypto {
}
