<?xml version="1.0" encoding="UTF-8"?>
<!-- feed of the slide server stand-in (stubs/evokefeed/feedserver.java): news with sponsors -->
<beam type="news" lchange="news-1">
	<sponsorscreen prio="2" duration="6" template="sponsor_a.jpg"/>
	<sponsorscreen prio="1" duration="6" template="sponsor_b.jpg"/>
	<info>
		<item><title>Welcome to the party</title><text>The hall opens at 10:00.</text><text>Please wear your badge at all times.</text></item>
		<item><title>Demo compo</title><text>The deadline for the pc demo compo is 18:00 at the info desk.</text></item>
		<item><title>Food</title><text>Pizza arrives at 20:00 in the main hall.</text></item>
	</info>
</beam>
