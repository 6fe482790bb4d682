// Stand-in for AndEngine's MoveModifier: moves its entity in a straight line over the duration.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public class MoveModifier {
	private final float mDuration;
	private final float mFromX;
	private final float mFromY;
	private final float mToX;
	private final float mToY;
	private float mSecondsElapsed;

	public MoveModifier(final float pDuration, final float pFromX, final float pFromY, final float pToX, final float pToY) {
		this.mDuration = pDuration;
		this.mFromX = pFromX;
		this.mFromY = pFromY;
		this.mToX = pToX;
		this.mToY = pToY;
	}

	/** @return true once the entity stands at the end point. */
	public boolean onUpdate(final float pSecondsElapsed, final Entity pEntity) {
		this.mSecondsElapsed = Math.min(this.mSecondsElapsed + pSecondsElapsed, this.mDuration);
		final float progress = this.mSecondsElapsed / this.mDuration;
		pEntity.setPosition(this.mFromX + (this.mToX - this.mFromX) * progress, this.mFromY + (this.mToY - this.mFromY) * progress);
		return this.mSecondsElapsed == this.mDuration;
	}
}
