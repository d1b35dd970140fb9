package plugins.evoke2008;

import java.util.ArrayList;

import opengl.FBO;
import opengl.common_2;

import org.lwjgl.Sys;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.GL11;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import plugins.displaytextureBlurFade.BlurFader;

import resource.resource_pbuffer;
import resource.resource_textureFile;

/**
 * Cycles through a list of screens. After addSponsorScreens, every second screen is a sponsor slot
 * whose background and duration are drawn at random by weight.
 */
public class Show {
    /**
     * The screens of the show.
     */
    ArrayList<Screen> screens = new ArrayList<Screen>();
    int currentScreen = 0;
    private boolean waitForKey;
    long fadeDuration = 1500;
    /**
     * The sponsors of this show; addSponsorScreens clears it before refilling.
     */
    ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
    
    public Show(){
    }



    /**
     * Draws the current screen. When its duration has passed (while waiting for a key: only when
     * nextSlideSmooth ended it), it fades into the next one through fbo1, fbo2 and the BlurFader
     * for fadeDuration ms, then moves on with nextSlide().
     */
    public void render() {
        if (screens.size() == 0)
            return;
        long now = Sys.getTime();
        if (lastSlideSwitch == 0)
            lastSlideSwitch = now;
        Screen current = screens.get(currentScreen);
        // nextSlide keeps a show of two screens on its screen, so such a show never fades
        if (!isFading && now - lastSlideSwitch >= current.getDuration() && screens.size() != 2
                && (!waitForKey || lastSlideSwitch != seenSwitch)) {
            isFading = true;
            fadeStart = now;
            fadeTo = getNextScreen();
        }
        seenSwitch = lastSlideSwitch;
        GL11.glLoadIdentity();
        if (isFading && now - fadeStart >= fadeDuration) {
            isFading = false;
            nextSlide();
            seenSwitch = lastSlideSwitch;
            current = screens.get(currentScreen);
        }
        if (!isFading) {
            GL11.glDisable(GL11.GL_DEPTH_TEST);
            current.render();
            return;
        }
        if (fader == null) {
            fader = new BlurFader();
            fbo1 = new FBO(target("pbuffer_show1"), FBO.TYPE_RENDER_COLOR_BUFFER);
            fbo2 = new FBO(target("pbuffer_show2"), FBO.TYPE_RENDER_COLOR_BUFFER);
        }
        // FBO.bind sets the projection up anew and turns the depth test on
        fbo1.bind();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        current.render();
        fbo1.unbind();
        fbo2.bind();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        screens.get(fadeTo).render();
        fbo2.unbind();
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        GL11.glDisable(GL11.GL_BLEND);
        // slot 0 is the incoming screen, slot 1 the outgoing one (as fade_blur)
        fader.setTexture(0, fbo2.getTexture());
        fader.setTexture(1, fbo1.getTexture());
        fader.setPercent((now - fadeStart) / (float) fadeDuration);
        fader.render();
    }

    long seenSwitch = 0;
    long fadeStart = 0;
    int fadeTo = 0;

    /**
     * A render target of the context's size, loaded at once.
     */
    static resource_textureFile target(String name) {
        resource_pbuffer t = new resource_pbuffer(name, common_2.currentContextWidth, common_2.currentContextHeight, true);
        t.load();
        return t;
    }

    /**
     * Wraps to 0 after the last screen and resets the result step of the screen it moves to.
     */
    private int getNextScreen() {
        if (currentScreen + 1 > (screens.size() - 1))
            return 0;
        else {
            if ( screens.get(currentScreen + 1).getResults() != null)
                screens.get(currentScreen + 1).getResults().currentStep = 0;
            return currentScreen + 1;
        }
    }

    /**
     * Steps back, wrapping from the first screen to the last, and restarts that screen's results
     * at step 0.
     */
    public void previousSlide() {
        currentScreen--;
        if (currentScreen < 0)
            currentScreen = screens.size() - 1;
        lastSlideSwitch = Sys.getTime();
        if ( screens.get(currentScreen).getResults() != null)
            screens.get(currentScreen).getResults().currentStep = 0;
        updateTitle();
    }

    /**
     * A screen with results advances one result step instead of switching. Otherwise the switch
     * time is moved back by the screen's duration, so its time counts as already used up. This
     * branch is ignored while a fade runs.
     */
    public void nextSlideSmooth() {
        if ( screens.get(currentScreen).getResults() != null) {
            screens.get(currentScreen).getResults().continueResults();
        } else {
            if (isFading)
                return;
            lastSlideSwitch = Sys.getTime() - screens.get(currentScreen).getDuration();
        }
        
    }
    public void nextSlide() {
        if (isFading) {
            System.out.println("still fading");
            return;
        }

        // With exactly two screens the show stays on the current one.
        if (screens.size() == 2)
            return;

        currentScreen++;
        if (currentScreen >= screens.size()) {
            currentScreen = 0;
            // Sponsors are redrawn once per full pass, when the index wraps to 0.
            randomizeSponsors();
        }
        lastSlideSwitch = Sys.getTime();
        updateTitle();
    }

    public void updateTitle() {
        // Shows the current index over the last index, e.g. "3/7" with eight screens.
        Display.setTitle(currentScreen + "/" + (screens.size() - 1));
    }

    public void addScreen(Screen screen) {
        screens.add(screen);
    }

    public void setWaitForKey(boolean wait) {
        waitForKey = wait;
    }
    
    public boolean getWaitForKey() {
        return waitForKey;
    }

    public void setCurrentScreen(int screen) {
        currentScreen = screen;
    }

    public void addScreens(ArrayList<Screen> scr) {
        screens.addAll(scr);
    }

    public void clear() {
        screens.clear();
    }

    FBO fbo1 = null;
    FBO fbo2 = null;
    
    long lastSlideSwitch = 0;
    BlurFader fader = null;
    boolean isFading = false;
    

    /**
     * Depth test stays disabled after this call.
     */
    public void renderFBO(FBO fbo) {
        GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
        GL11.glDisable(GL11.GL_DEPTH_TEST);
        common_2.switchTo2dd();
        Screen.renderFullscreen(fbo.getTexture(), false);//use texture from fbo
        common_2.switchTo3d();
    }

    float allPrios = 0.0f;
    public void addSponsorScreens(NodeList  sponsorScreens, evoke2008 parent) {
        sponsors.clear();
        float prioEnd = 0;
        for (int i=0; i < sponsorScreens.getLength(); i++) {
            Element element = (Element)sponsorScreens.item(i);
            Sponsor spo = new Sponsor();
            // Each range starts at the running total and is as wide as the prio attribute. For
            // prio attributes 2 and 3, the first sponsor gets 0 to 2, the second 2 to 5, and
            // allPrios ends at 5.
            float prio = prioEnd;
            prioEnd+=Float.parseFloat( element.getAttribute("prio")  );
            allPrios = prioEnd;
            spo.setPrio(prio, prioEnd);
            // The attribute is in seconds; it is stored in milliseconds.
            spo.setDuration(  Integer.parseInt( element.getAttribute("duration")  )*1000    );
            String template = element.getAttribute("template");
            String[] parts = evoke2008.downfile(template);
            resource_textureFile tf = (resource_textureFile)common_2.resman.add(parts[0], parts[1]);
            spo.setBackgroundTexture(tf);
            sponsors.add(spo);
        }
        // insert a sponsor screen after every existing screen
        int screenCount = screens.size();
        for (int i=0; i < screenCount; i++) {
            Screen s = new Screen();
            s.setType(Screen.TYPE_SPONSOR);
            // Original screen i sits at index 2i once the earlier slots are inserted, so 2i+1 is
            // right after it: A,B becomes A,S,B,S.
            screens.add(((i*2)+1), s);
        }
        randomizeSponsors();
    } 
    int lastSponsor = -1;
    public void randomizeSponsors() {
        for (int i=0; i < screens.size(); i++) {
            if (screens.get(i).getType() == Screen.TYPE_SPONSOR) {
                int rs = this.getRandomSponsor();
                // Rerolls until the pick differs from the previously placed sponsor. lastSponsor
                // persists across calls, so this also holds across loop restarts. Only when other
                // sponsors have weight: a single sponsor, or one with all the weight, would
                // otherwise loop forever.
                while (rs == lastSponsor && sponsors.get(rs).getPrioEnd() - sponsors.get(rs).getPrio() < allPrios) {
                    rs = this.getRandomSponsor();
                }
                screens.get(i).setBackgroundTexture(sponsors.get(rs).getBackgroundTexture());
                screens.get(i).setDuration(sponsors.get(rs).getDuration());
                lastSponsor = rs;
            }
        }
    }
    
    public int getRandomSponsor() {
        // Picks a point in [0, allPrios) and returns the last sponsor whose open range (prio,
        // prioEnd) contains it. If none does, a uniformly random index is returned.
        float random = allPrios*(float)Math.random();
        int num = (int)(((float)sponsors.size())*(float)Math.random());
        for (int i=0; i < sponsors.size(); i++) {
            System.out.println("sponsor:"+i+" "+sponsors.get(i).getPrio()+" - "+sponsors.get(i).getPrioEnd());
            if (random > sponsors.get(i).getPrio() && random < sponsors.get(i).getPrioEnd()) {
                System.out.println("found sponsor");
                num = i;
            }
        }
        return num;
    }

}
