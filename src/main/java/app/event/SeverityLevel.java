package app.event;

/**
 * The level an event is reported at.
 */
public enum SeverityLevel {
  FATAL;

  public String getValue() {
    return name().toLowerCase(java.util.Locale.US);
  }
}
