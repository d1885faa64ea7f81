/*
 * Counts the arcade round down in nanoseconds from 30 s and shows the whole seconds in a label
 * group on the stage. The clock runs only once realTime is nonzero, set by launch on the first
 * spawn or by pause; each update subtracts the time since realTime, and pause moves realTime to
 * now so paused frames are skipped.
 */
package com.talsario.bomb.arcade.stages;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.TimeUtils;
import com.talsario.bomb.BombGame;
import com.talsario.bomb.commons.utils.NumberConstructor;

public class Timer {
    private long lastTime;
    private final long START_TIME = 30000000000L;
    private long time = START_TIME;
    private long realTime = 0;
    private Group label;
    NumberConstructor constructor;

    public Timer(ArcadeBombStage stage) {
        label = new Group();
        constructor = NumberConstructor.getInstance();
        stage.addActor(label);
    }

    public void init() {
        realTime = 0;
        time = START_TIME;


        // Whole seconds shown; the label is rebuilt only when this changes, and it is shifted 14
        // units left per child.
        lastTime = time / 1000000000;
        constructor.getGroup("little", label, String.valueOf(lastTime));
        label.setPosition(80 - label.getChildren().size * 14, 360);
        label.setVisible(true);
    }

    public void update(long now) {
        if (!BombGame.getInstance().isGameOver() && realTime != 0) {
            // Unlike minusOneSeconde this can take time below zero, which the stage tests to end
            // the round, while the shown value stays at 0.
            time -= now - realTime;
            realTime = now;
            if (lastTime != time / 1000000000) {
                lastTime = time / 1000000000;
                if (lastTime < 0)
                    lastTime = 0;
                constructor.getGroup("little", label, String.valueOf(lastTime));
                label.setPosition(80 - label.getChildren().size * 14, 360);
            }
        }
    }

    public void minusOneSeconde() {
        // Clamped at zero, so a penalty alone leaves the clock at zero; only the running clock
        // goes below it.
        time -= 1000000000;
        if (time < 0)
            time = 0;
    }

    public void pause() {
        realTime = TimeUtils.nanoTime();
    }

    public void launch(long time) {
        if (realTime == 0)
            realTime = time;
    }

    public long getTime() {
        return time;
    }

    public void addTime(int value) {
        // Example: addTime(8) adds 8,000,000,000 ns, and the label catches up on the next update.
        time += 1000000000L * value;
    }
}
