/*
 * Holds the public IP address and ISP name that NetworkUtils.getPublicIpInfo fills in from a
 * lookup service. Both fields stay null until they are set. The other members are Instant Run
 * hooks. When the static $change field holds an IncrementalChange, construction goes through it by
 * way of initialize and dispatchInit. access$super lets that replacement code call this instance's
 * Object methods by a signature string.
 */
package co.ronash.pushe.notification3;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class IpInfo
{
  /**
   * Null in a normal run. While it is set, construction and Object method calls are handed to this
   * IncrementalChange.
   */
  public static transient volatile IncrementalChange $change;
  /**
   * Set from the service's JSON under the configured key, or from the first line of a plain-text
   * reply. It stays null if the JSON lacks that key.
   */
  public String ip;
  /**
   * Set only when a JSON reply contains an "isp" key, so it stays null for plain-text services.
   */
  public String isp;

  public IpInfo() throws InstantReloadException
  {
    initialize();
  }

  /**
   * Entry point for replacement construction. args[0] must be a signature string that dispatchInit
   * recognizes, or InstantReloadException is thrown.
   */
  IpInfo(Object[] args, InstantReloadException e) throws InstantReloadException
  {
    dispatchInit(args, e);
  }

  public static Object access$super(IpInfo self, String signature, Object... args) throws Throwable
  {
    Object result;
    // Chooses a case by the hash of the signature string, and each case calls one super$ helper. A
    // signature with no matching case reaches the default and throws.
    switch (signature.hashCode())
    {
    case -2128160755:
      result = self.super$toString();
      break;
    case -1600833221:
      self.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
      result = null;
      break;
    case -1554832987:
      self.super$finalize();
      result = null;
      break;
    case -1166127280:
      self.super$notify();
      result = null;
      break;
    case -1021472056:
      self.super$wait(((Number) args[0]).longValue());
      result = null;
      break;
    case -712101345:
      self.super$notifyAll();
      result = null;
      break;
    case 201261558:
      result = self.super$getClass();
      break;
    case 244142972:
      self.super$wait();
      result = null;
      break;
    case 1403628309:
      {
        int hashCode = self.super$hashCode();
        // Primitive results are boxed because the method returns Object. Void calls give null.
        result = new Integer(hashCode);
        break;
      }
    case 1814730534:
      {
        boolean equals = self.super$equals(args[0]);
        result = new Boolean(equals);
        break;
      }
    case 2025021518:
      result = self.super$clone();
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          signature, Integer.valueOf(signature.hashCode()), "co/ronash/pushe/k/g"));
    }
    return result;
  }

  /**
   * With $change null this does nothing, so a plain constructor leaves both fields null. Otherwise
   * the change first supplies constructor arguments (init$args), which pass through dispatchInit,
   * and then runs the body (init$body) against this instance.
   */
  private void initialize() throws InstantReloadException
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      Object[] args = new Object[1];
      args[0] = args;
      dispatchInit((Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
    }
    if (change != null)
    {
      change._access$dispatch("init$body.(Lco/ronash/pushe/k/g;)V", this);
    }
  }

  private void dispatchInit(Object[] args, InstantReloadException e) throws InstantReloadException
  {
    // Only two signature hashes are accepted. One ends the dispatch with no further work and the
    // other runs initialize.
    String signature = (String) args[0];
    switch (signature.hashCode())
    {
    case -1968665286:
      break;
    case -29657729:
      initialize();
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          signature, Integer.valueOf(signature.hashCode()), "co/ronash/pushe/k/g"));
    }
  }

  /**
   * Each super$ helper exposes the Object implementation of one method, so access$super can reach
   * it on behalf of replacement code.
   */
  private String super$toString()
  {
    return super.toString();
  }

  private void super$wait(long timeout, int nanos) throws InterruptedException
  {
    super.wait(timeout, nanos);
  }

  private void super$finalize() throws Throwable
  {
    super.finalize();
  }

  private void super$notify()
  {
    super.notify();
  }

  private void super$wait(long timeout) throws InterruptedException
  {
    super.wait(timeout);
  }

  private void super$notifyAll()
  {
    super.notifyAll();
  }

  private Class super$getClass()
  {
    return super.getClass();
  }

  private void super$wait() throws InterruptedException
  {
    super.wait();
  }

  private int super$hashCode()
  {
    return super.hashCode();
  }

  private boolean super$equals(Object other)
  {
    return super.equals(other);
  }

  private Object super$clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
