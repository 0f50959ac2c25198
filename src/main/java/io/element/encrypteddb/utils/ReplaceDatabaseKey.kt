package io.element.encrypteddb.utils

class ReplaceDatabaseKey
