package com.brivofen.pos2.pricing;

public final class CodeAlphabet {
  String alphabet;

  public CodeAlphabet(String alphabet) {
    if (alphabet == null || alphabet.length() == 0)
      alphabet = "01234567890_-*/Aa\u0104\u0105BbCc\u0106\u0107DdEe\u0118\u0119FfGgHhIiJjKkLl\u0141\u0142MmNn\u0143\u0144Oo\u00F3PpQqRrSs\u015A\u015BTtUuVvWwXxYyZz\u0179\u017A\u017B\u017C";

    this.alphabet = alphabet + "*/";
  }
}
