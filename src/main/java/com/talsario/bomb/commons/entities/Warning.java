/*
 * Blinks a centred warning image. Each time the score equals the current step (20, then 40, 80 and
 * so on), it arms a warning with a 5s time. While armed and no bombs remain, it toggles visibility
 * every half second. init() disarms it for the next round, while gameOver() also puts step back to
 * 20.
 */
package com.talsario.bomb.commons.entities;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.stages.StageUnit;

public class Warning extends Image {
    private int step = 20;
    private boolean warning = false;
    private long warningTime = 0;

    private long lastTime = 0;

    public Warning() {
        super(BombGame.getInstance().getRessources().getTextureAtlas().findRegion("warning"));
        setVisible(false);
        setPosition(StageUnit.centerX(getWidth()),StageUnit.centerY(getHeight()));
    }

    public void update(int score, int nbrBomb) {
        if (!warning) {
            // A score that passes step without equalling it never arms the warning.
            if (score == step) {
                step *= 2;
                warning = true;
                warningTime = 5000000000L; //5s
            }
        }
        else {
            if (nbrBomb == 0) {
                if (TimeUtils.nanoTime() - lastTime > 500000000L) { //0,5s
                    setVisible(!isVisible());
                    lastTime = TimeUtils.nanoTime();
                }
            }
        }
    }

    public long getWarningTime() {
        return warningTime;
    }

    public void init() {
        warningTime = 0;
        warning = false;
        setVisible(false);
    }

    public void gameOver() {
        step = 20;
        init();
    }
}
