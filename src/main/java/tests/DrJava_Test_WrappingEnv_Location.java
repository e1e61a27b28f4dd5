/*
 * Runs the location tests nested in WrappingEnv under JUnit 3, sending each test method to a
 * nested test object.
 */
package tests;

import junit.framework.TestCase;

import sysModel.env.WrappingEnv;

public class DrJava_Test_WrappingEnv_Location extends TestCase {

  WrappingEnv.Test_WrappingEnv_Location _test;

  public void setUp() throws Exception {
    super.setUp();
    _test = new WrappingEnv.Test_WrappingEnv_Location();
    // The nested fixture is prepared here because JUnit only calls this wrapper's setUp.
    _test.setUp();
  }

  public void testGetSet() {
  	_test.testGetSet();
  }

  public void testSame() {
  	_test.testSame();
  }

  public void testInField() {
  	_test.testInField();
  }

  public void testNeighbor() {
  	_test.testNeighbor();
  }

}
