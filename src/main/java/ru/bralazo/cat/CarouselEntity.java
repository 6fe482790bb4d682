/*
 * Holds one tube pair, the upper and lower TubeModel, which the carousel always moves and places
 * together.
 */
package ru.bralazo.cat;

public class CarouselEntity {
    private TubeModel top;
    private TubeModel bottom;

    public CarouselEntity(TubeModel top, TubeModel bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    public TubeModel getTop() {
        return top;
    }

    public TubeModel getBottom() {
        return bottom;
    }
}
