/*
 * Describes a notification message: short and expanded title and text, images, LED settings,
 * sound, buttons, custom content and an optional action, each set through its own setter.
 * buildPayload extends the payload produced by DownstreamMessage with these fields under
 * snake_case keys. It nests the action's payload and one toJson entry per button. getType marks
 * every instance as NOTIFICATION.
 */
package co.ronash.pushe.notification;

import co.ronash.pushe.action.Action;
import co.ronash.pushe.notification3.JsonArray;
import co.ronash.pushe.notification3.Payload;

import java.util.List;

public class RichNotification extends DownstreamMessage {

    public RichNotification() {
        super();
    }

    private String title;
    private String content;
    private String bigTitle;
    private String bigContent;
    private String summary;
    private Action action;
    /**
     * Defaults to 0 when never set, and is sent as text, so 2 becomes "2".
     */
    private int priority;

    private String image;
    private String icon;
    private String bigIcon;
    /**
     * Sent under use_pushe_mini_icon as "true" or "false".
     */
    private boolean useMiniIcon;
    /**
     * The LED color and on/off values all default to 0 and are sent as decimal strings. A color
     * held as a negative int, such as 0xFFFF0000, therefore goes out as "-65536".
     */
    private int ledColor;
    private int ledOn;
    private int ledOff;

    /**
     * When null, the payload gets no buttons key at all. An empty list yields an empty array.
     */
    private List<NotificationButton> buttons;
    private boolean wakeScreen;
    private String ticker;
    private String sound;
    /**
     * Handed to the payload object as is under custom_content.
     */
    private Payload customContent;
    private boolean showApp;


    /**
     * Fixed for every instance, regardless of which fields are set.
     */
    @Override
    public ActionType getType() {
        return ActionType.NOTIFICATION;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBigTitle(String bigTitle) {
        this.bigTitle = bigTitle;
    }

    public void setBigContent(String bigContent) {
        this.bigContent = bigContent;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setUseMiniIcon(boolean useMiniIcon) {
        this.useMiniIcon = useMiniIcon;
    }

    public void setLedColor(int ledColor) {
        this.ledColor = ledColor;
    }

    public void setLedOn(int ledOn) {
        this.ledOn = ledOn;
    }

    public void setLedOff(int ledOff) {
        this.ledOff = ledOff;
    }

    public void setWakeScreen(boolean wakeScreen) {
        this.wakeScreen = wakeScreen;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setCustomContent(Payload customContent) {
        this.customContent = customContent;
    }

    public void setButtons(List<NotificationButton> buttons) {
        this.buttons = buttons;
    }

    public void setShowApp(boolean showApp) {
        this.showApp = showApp;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public String getBigContent() {
        return bigContent;
    }

    public String getSummary() {
        return summary;
    }

    public int getPriority() {
        return priority;
    }

    public List<NotificationButton> getButtons() {
        return buttons;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public int getLedColor() {
        return ledColor;
    }

    public int getLedOn() {
        return ledOn;
    }

    public int getLedOff() {
        return ledOff;
    }

    public boolean isUseMiniIcon() {
        return useMiniIcon;
    }

    public boolean isWakeScreen() {
        return wakeScreen;
    }

    public String getTicker() {
        return ticker;
    }

    public String getSound() {
        return sound;
    }

    public Payload getCustomContent() {
        return customContent;
    }

    public boolean isShowApp() {
        return showApp;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public Payload buildPayload() {
        // Starts from the payload built by DownstreamMessage, then adds this notification's fields
        // to that same object.
        Payload jsonObject = super.buildPayload();
        jsonObject.put("title", title);
        jsonObject.put("content", content);
        jsonObject.put("big_title", bigTitle);
        jsonObject.put("big_content", bigContent);
        jsonObject.put("summary", summary);
        // Only the action key is conditional. The string fields below are put even when they are
        // null.
        if (action != null) {
            jsonObject.put("action", action.buildPayload());
        }
        // Int and boolean fields pass through String.valueOf, so unset ones still appear as "0" or
        // "false" rather than being left out.
        jsonObject.put("priority", String.valueOf(priority));
        jsonObject.put("icon", icon);
        jsonObject.put("image", image);
        jsonObject.put("big_icon", bigIcon);
        jsonObject.put("led_color", String.valueOf(ledColor));
        jsonObject.put("led_on", String.valueOf(ledOn));
        jsonObject.put("led_off", String.valueOf(ledOff));
        jsonObject.put("use_pushe_mini_icon", String.valueOf(useMiniIcon));
        jsonObject.put("wake_screen", String.valueOf(wakeScreen));
        jsonObject.put("ticker", ticker);
        jsonObject.put("sound_url", sound);
        jsonObject.put("custom_content", customContent);
        jsonObject.put("show_app", String.valueOf(showApp));
        // Buttons are added in list order, each through NotificationButton.toJson. Their order
        // field is not used to sort them here.
        if(buttons != null){
            JsonArray jsonArray = new JsonArray();
            for(NotificationButton button: buttons)
                jsonArray.add(button.toJson());
            jsonObject.put("buttons", jsonArray);
        }
        return jsonObject;
    }
}
