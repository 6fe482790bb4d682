// Stand-in for AndEngine's Entity (AnchorCenter: x, y is the centre): keeps its place, size, scale,
// children and entity modifiers; draws nothing.
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.entity.modifier.MoveModifier;

public class Entity {
	private final List<Entity> mChildren = new ArrayList<Entity>();
	private final List<MoveModifier> mEntityModifiers = new ArrayList<MoveModifier>();
	private float mX;
	private float mY;
	private final float mWidth;
	private final float mHeight;
	private float mRotation;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private boolean mVisible = true;
	private int mZIndex;

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	/** Orders the children by z-index; children with the same z-index keep their order. */
	public void sortChildren() {
		this.mChildren.sort((pA, pB) -> Integer.compare(pA.mZIndex, pB.mZIndex));
	}

	public void registerEntityModifier(final MoveModifier pEntityModifier) {
		this.mEntityModifiers.add(pEntityModifier);
	}

	/** Local coordinates start at the bottom-left corner. */
	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		// Ignores rotation, scale and parents here; AndEngine converts through the entity's full
		// transform.
		return new float[] { pX - this.mX + this.mWidth / 2, pY - this.mY + this.mHeight / 2 };
	}

	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		// So a scaled button is hit only inside its unscaled bounds here, unlike AndEngine's
		// shapes.
		return local[0] >= 0 && local[0] <= this.mWidth && local[1] >= 0 && local[1] <= this.mHeight;
	}

	/** Runs the entity modifiers, dropping those that have finished, then updates the children. */
	public void onUpdate(final float pSecondsElapsed) {
		for (final Iterator<MoveModifier> iterator = this.mEntityModifiers.iterator(); iterator.hasNext();) {
			if (iterator.next().onUpdate(pSecondsElapsed, this)) {
				iterator.remove();
			}
		}
		for (final Entity child : this.mChildren) {
			child.onUpdate(pSecondsElapsed);
		}
	}
}
