/*
 * Callback fired each time a tube passes the point that earns a coin.
 */
package ru.bralazo.cat;

public interface IOnCoinCollectListener {
    void onCoinCollect();
}
