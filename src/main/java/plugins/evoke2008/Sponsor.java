/*
 * Holds one sponsor's background texture, duration in milliseconds (2000 unless set) and weight
 * range prio to prioEnd, which Show fills with running totals and samples to pick sponsor screens.
 */
package plugins.evoke2008;

import resource.resource_textureFile;

public class Sponsor {
    private resource_textureFile backgroundTexture;
    private float prio = 0.0f;
    private float prioEnd = 0.0f;
    private int duration = 2000;
    
    
    public int getDuration() {
        return duration;
    }
    public void setDuration(int duration) {
        this.duration = duration;
    }
    public resource_textureFile getBackgroundTexture() {
        return backgroundTexture;
    }


    public void setBackgroundTexture(resource_textureFile backgroundTexture) {
        this.backgroundTexture = backgroundTexture;
    }


    public float getPrio() {
        return prio;
    }
    public float getPrioEnd() {
        return prioEnd;
    }


    /**
     * Stores both bounds as given, with no check on their order.
     */
    public void setPrio(float prio, float prioend) {
        this.prio = prio;
        this.prioEnd = prioend;
    }



}
