package app.event;

/**
 * Holds the reporter's settings: the event processor, when one was handed in.
 */
public class ConfigRegistry {
  private static final ConfigRegistry instance = new ConfigRegistry();
  private EventProcessor eventProcessor;

  public static ConfigRegistry getInstance() {
    return instance;
  }

  public static EventProcessor getEventProcessor(ConfigRegistry registry) {
    return registry.eventProcessor;
  }

  public void setEventProcessor(EventProcessor eventProcessor) {
    this.eventProcessor = eventProcessor;
  }
}
