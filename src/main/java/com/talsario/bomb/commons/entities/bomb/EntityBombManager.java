/*
 * Hands out bombs from two fixed pools of nbr bombs each, one per logical colour, all added to the
 * given group at construction. next() picks a colour at random, cycles through that pool to the
 * next hidden bomb, and init()s it. Bombs go back to the pool by being hidden.
 */
package com.talsario.bomb.commons.entities.bomb;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.talsario.bomb.commons.buttons.ColorBomb;

public class EntityBombManager {

    private final EntityBombLoader redBombs;
    private final EntityBombLoader blueBombs;

    private int nbr = 100;

    public EntityBombManager(int nbr,Group bombs) {
        this.nbr = nbr;
        redBombs = new EntityBombLoader(EntityBomb.Color.RED,nbr,bombs);
        blueBombs = new EntityBombLoader(EntityBomb.Color.BLUE,nbr,bombs);
    }


    public EntityBomb next() {
        EntityBomb bomb;
        if (random() == EntityBomb.Color.RED) {
            // This loops until a hidden bomb turns up, so at least one bomb of the chosen colour
            // must be hidden.
            do {
                bomb = redBombs.next();
            } while (bomb.isVisible());
        }
        else {
            do {
                bomb = blueBombs.next();
            }  while (bomb.isVisible());
        }
        bomb.init();
        return bomb;
    }

    private static EntityBomb.Color random() {
        // random(100) yields 0 to 100: the 51 even values give blue and the 50 odd ones give red.
        return (MathUtils.random(100) % 2 == 0 ? EntityBomb.Color.BLUE : EntityBomb.Color.RED);
    }

    public void setColors(boolean isBlueRed) {
        // The choice comes from ColorBomb.isBlueRed(). Skins 1/2 or 3/4 change textures only; the
        // logical colours stay RED and BLUE.
        if (ColorBomb.isBlueRed()) {
            for (int i=0 ; i < nbr ; i++) {
                redBombs.bombs[i].setColor(1);
                blueBombs.bombs[i].setColor(2);
            }
        }
        else {
            for (int i=0 ; i < nbr ; i++) {
                redBombs.bombs[i].setColor(3);
                blueBombs.bombs[i].setColor(4);
            }
        }
    }

    public void clear() {
        // Calling next() nbr times walks each pool once and leaves its index where it began.
        for (int i=0 ; i<nbr ; i++) {
            redBombs.next().setVisible(false);
            blueBombs.next().setVisible(false);
        }
    }

    private class EntityBombLoader {
        private EntityBomb[] bombs;
        private int nbr;
        private int index = 0;

        public EntityBombLoader(EntityBomb.Color color, int nbr,Group groupBombs) {
            this.nbr = nbr;
            bombs = new EntityBomb[nbr];
            for (int i = 0; i < nbr; i++) {
                EntityBomb bomb = new EntityBomb(color);
                bombs[i] = bomb;
                groupBombs.addActor(bomb);
            }
        }

        protected EntityBomb next() {
            EntityBomb bomb = bombs[index];
            // The index wraps to 0 after the last slot, giving round-robin order.
            if (++index >= nbr) {
                index = 0;
            }
            return bomb;
        }
    }
}
