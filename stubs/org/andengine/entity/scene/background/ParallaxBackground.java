// Stand-in for AndEngine's ParallaxBackground: a colour with layers that move at their own factor.
package org.andengine.entity.scene.background;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;

public class ParallaxBackground extends Background {
	private final List<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	/**
	 * Nothing reads it here; AndEngine draws each layer shifted by it times the layer's factor.
	 */
	protected float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public static class ParallaxEntity {
		private final float mParallaxFactor;
		private final Entity mEntity;

		public ParallaxEntity(final float pParallaxFactor, final Entity pEntity) {
			this.mParallaxFactor = pParallaxFactor;
			this.mEntity = pEntity;
		}
	}
}
