package bio.evoengine.localpdf;

public final class R {
  private R() {}
}
