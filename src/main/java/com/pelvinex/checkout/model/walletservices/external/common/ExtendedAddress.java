/*
 * Holds address parts that ContactAddress lacks, such as street and unit numbers and a reference
 * point, as plain strings. Each getter and setter stores and returns the value unchanged, with no
 * validation, trimming or defaults. So null and empty strings pass through, and an unset field
 * reads as null.
 */
package com.pelvinex.checkout.model.walletservices.external.common;

public final class ExtendedAddress {
  private String colony;
  private String complement;
  private String county;
  private String exteriorNo;
  private String interiorNo;
  private String pointOfRef;
  private String streetNumber;

  public final void setStreetNumber(String value) {
    this.streetNumber = value;
  }

  public final String getStreetNumber() {
    return this.streetNumber;
  }

  public final String getComplement() {
    return this.complement;
  }

  public final void setComplement(String value) {
    this.complement = value;
  }

  public final String getExteriorNo() {
    return this.exteriorNo;
  }

  public final void setExteriorNo(String value) {
    this.exteriorNo = value;
  }

  public final String getInteriorNo() {
    return this.interiorNo;
  }

  public final void setInteriorNo(String value) {
    this.interiorNo = value;
  }

  public final String getColony() {
    return this.colony;
  }

  public final void setColony(String value) {
    this.colony = value;
  }

  public final String getCounty() {
    return this.county;
  }

  public final void setCounty(String value) {
    this.county = value;
  }

  public final String getPointOfRef() {
    return this.pointOfRef;
  }

  public final void setPointOfRef(String value) {
    this.pointOfRef = value;
  }
}
